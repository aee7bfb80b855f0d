#!/usr/bin/env python3
"""Stand-in for the catalogue server of other apps, on loopback.

GET  /catalog/<list>/<version>  the entry <list> of catalog.json (splash_36, exit_36), any version
GET  /catalog/images/<name>     a file of images/
POST /ping                      an install ping: its form fields are recorded
GET  /pings                     the pings recorded so far, as a JSON list

Usage: server.py [--port N] [--url-file PATH]   (port 0, the default, takes a free one)
It prints the root URL it listens on (and writes it to the url file): the app is pointed at it
with ApiClient.baseUrl = URL + "catalog/" and AppUtils.registrationUrl = URL + "ping".
"""
import argparse
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
pings = []
lock = threading.Lock()


def load_catalog():
    with open(os.path.join(HERE, "catalog.json"), encoding="utf-8") as f:
        return json.load(f)


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        parts = [p for p in urlsplit(self.path).path.split("/") if p]
        if parts == ["pings"]:
            with lock:
                body = json.dumps(pings)
            return self.send(200, body.encode(), "application/json")
        if len(parts) == 3 and parts[0] == "catalog" and parts[1] == "images":
            name = os.path.basename(parts[2])
            path = os.path.join(HERE, "images", name)
            if os.path.isfile(path):
                with open(path, "rb") as f:
                    return self.send(200, f.read(), "image/png")
        elif len(parts) == 3 and parts[0] == "catalog":
            catalog = load_catalog()
            if parts[1] in catalog:
                body = json.dumps(catalog[parts[1]])
                return self.send(200, body.encode(), "application/json")
        self.send(404, b"not found", "text/plain")

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = self.rfile.read(length).decode("utf-8", "replace")
        if urlsplit(self.path).path.rstrip("/") != "/ping":
            return self.send(404, b"not found", "text/plain")
        ping = dict(parse_qsl(form))
        with lock:
            pings.append(ping)
        print("ping", json.dumps(ping), flush=True)
        self.send(200, b"ok", "text/plain")

    def log_message(self, fmt, *args):
        sys.stderr.write("%s\n" % (fmt % args))


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=0)
    parser.add_argument("--url-file")
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    url = "http://127.0.0.1:%d/" % server.server_address[1]
    print(url, flush=True)
    if args.url_file:
        tmp = args.url_file + ".tmp"
        with open(tmp, "w") as f:
            f.write(url + "\n")
        os.replace(tmp, args.url_file)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
